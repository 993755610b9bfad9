/*
 * Response body of follow-up patients; each one is Parcelable, so it can travel in an Intent, and
 * carries a selection tag set on the client.
 */
package com.soltebex.dtzyy_hospital.contacts.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * The doctor's follow-up patients (visit/contact).
 */
public class VisitContacts extends HttpResult {

    private List<ContactBean> contact;

    public List<ContactBean> getContact() {
        return contact;
    }

    public static class ContactBean implements Parcelable {

        private int uid;
        private String name;
        private String avatar;
        /**
         * Client side only: 1 selected, -1 not.
         */
        private int tag;

        public int getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are needed.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order uid, name, avatar, tag must match the read order in CREATOR exactly;
            // a new field goes into both at the same place.
            dest.writeInt(uid);
            dest.writeString(name);
            dest.writeString(avatar);
            dest.writeInt(tag);
        }

        public static final Creator<ContactBean> CREATOR = new Creator<ContactBean>() {
            @Override
            public ContactBean createFromParcel(Parcel in) {
                // Fills the fields straight from the parcel in the order they were written, so the
                // first int read is uid.
                ContactBean bean = new ContactBean();
                bean.uid = in.readInt();
                bean.name = in.readString();
                bean.avatar = in.readString();
                // tag crosses the parcel too, so a selection survives being passed to another
                // screen.
                bean.tag = in.readInt();
                return bean;
            }

            @Override
            public ContactBean[] newArray(int size) {
                return new ContactBean[size];
            }
        };
    }
}
