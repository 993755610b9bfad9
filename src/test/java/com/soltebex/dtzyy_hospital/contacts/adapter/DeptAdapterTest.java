package com.soltebex.dtzyy_hospital.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DeptAdapterTest {

    @Test
    public void showsEmptyViewThenBindsDeptNamesAndReportsClickedPosition() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        DeptAdapter adapter = new DeptAdapter(R.layout.item_fragment_contacts, new ArrayList<Dept.DeptsBean>());
        TextView emptyView = new TextView(context);
        adapter.setEmptyView(emptyView);
        final int[] clicked = {-1};
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked[0] = position;
            }
        });
        rv.setAdapter(adapter);
        layout(rv);
        assertEquals(emptyView, rv.getChildAt(0));

        List<Dept.DeptsBean> depts = new Gson().fromJson("[{\"id\":\"1\",\"dept_name\":\"内科\"},"
                + "{\"id\":\"2\",\"dept_name\":\"外科\"}]", new TypeToken<List<Dept.DeptsBean>>() {
        }.getType());
        adapter.setNewData(depts);
        layout(rv);
        assertEquals(2, rv.getChildCount());
        assertEquals("外科", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_fragment_contact)).getText().toString());
        rv.getChildAt(1).performClick();
        assertEquals("外科", adapter.getItem(clicked[0]).getDept_name());
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }
}
