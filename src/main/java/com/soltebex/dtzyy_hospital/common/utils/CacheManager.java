/*
 * Lazily created singleton that wraps the app database from MyApp. It reads and replaces the
 * cached department list and wipes local caches. saveDepts replaces the stored list rather than
 * appending to it. clearCache removes the departments, every invite message and several
 * shared-preference entries.
 */
package com.soltebex.dtzyy_hospital.common.utils;

import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.soltebex.dtzyy_hospital.MyApp;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.db.DbManager;
import com.soltebex.txutils.db.log.Logger;
import com.soltebex.txutils.db.ex.DbException;
import com.soltebex.txutils.util.JsonUtils;
import com.soltebex.txutils.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheManager {
    private static CacheManager instance;
    private DbManager db;

    private CacheManager() {
        // The database is fetched once, in the constructor, so MyApp must already hold it when
        // getInstance is first called.
        db = MyApp.getInstance().getDatabase();
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Returns null only if the query throws a DbException; a null query result becomes an empty
     * list.
     */
    public List<Dept.DeptsBean> getDepts() {
        List<Dept.DeptsBean> deptsBeanList = null;
        try {
            deptsBeanList = db.findAll(Dept.DeptsBean.class);
            if (deptsBeanList == null) {
                deptsBeanList = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return deptsBeanList;
    }

    public void saveDepts(List<Dept.DeptsBean> deptsBeanList) {
        try {
            // Existing rows are deleted first so the saved list replaces the old one instead of
            // adding duplicates.
            if (db.findAll(Dept.DeptsBean.class) != null) {
                db.delete(Dept.DeptsBean.class);
            }
            db.save(deptsBeanList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void clearCache() {
        try {
            if (db.findAll(Dept.DeptsBean.class) != null) {
                db.delete(Dept.DeptsBean.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // 清除聊天数据
        InviteMessgeDao dao = new InviteMessgeDao(AppContext.getInstance().getContext());
        // The message list is logged as JSON, then each message is deleted by its sender.
        List<InviteMessage> list = dao.getMessagesList();
        Logger.log(JsonUtils.toJson(list));
        for (InviteMessage message : list) {
            dao.deleteMessage(message.getFrom());
        }
        // These keys are set to empty strings rather than removed.
        SpUtils.put(AppContext.getInstance().getContext(), "dtzyy_affiche", "");
        SpUtils.put(AppContext.getInstance().getContext(), "dtzyy_FRIENDS", "");
        SpUtils.put(AppContext.getInstance().getContext(), "dtzyy_NEW_FRIENDS", "");
        SpUtils.put(AppContext.getInstance().getContext(), "dtzyy_news", "");
        SpUtils.put(AppContext.getInstance().getContext(), "my", "");
        SpUtils.put(AppContext.getInstance().getContext(), "other", "");
    }
}
