package com.soltebex.txutils.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltebex.dtzyy_hospital.affiche.db.FileTypeConverter;
import com.soltebex.dtzyy_hospital.affiche.model.FileType;
import com.soltebex.dtzyy_hospital.contacts.model.Dept;
import com.soltebex.dtzyy_hospital.model.NewsAttach;
import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.TxConfig;
import com.soltebex.txutils.db.converter.ColumnConverterFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The calls AttachmentDbManager and CacheManager make, on a database opened as MyApp.initDatabase
 * opens it (both classes need MyApp, which does not compile yet).
 */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    private DbManager db;

    @Before
    public void setUp() {
        AppContext.getInstance().init(new TxConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ColumnConverterFactory.register(FileType.class, new FileTypeConverter());
        db = DbFactory.getDb(new DbManager.Config().setDbName("dtzyy_db").setVersion(1)
                .setOpenListener(new DbManager.OpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        db.getDatabase().enableWriteAheadLogging();
                    }
                }));
    }

    @Test
    public void attachmentIsFoundByUrlAndNewsIdAndDeletedById() throws Exception {
        NewsAttach attach = new NewsAttach();
        attach.setHref("http://files.example/a?id=9");
        attach.setNewId(9);
        attach.setFileType(FileType.PDF);
        attach.setFileSavePath("/sdcard/report.pdf");
        db.save(attach);

        NewsAttach found = db.selector(NewsAttach.class).where("url", "=", "http://files.example/a?id=9").findFirst();
        assertEquals(FileType.PDF, found.getFileType());
        assertEquals(attach.getId(), found.getId());
        assertEquals(1, db.selector(NewsAttach.class).where("newsId", "=", 9).findAll().size());
        db.deleteById(NewsAttach.class, found.getId());
        assertNull(db.selector(NewsAttach.class).where("url", "=", "http://files.example/a?id=9").findFirst());
    }

    @Test
    public void deptListIsCachedAndCleared() throws Exception {
        List<Dept.DeptsBean> depts = new Gson().fromJson("[{\"id\":\"1\",\"dept_name\":\"内科\"},"
                + "{\"id\":\"2\",\"dept_name\":\"外科\"}]", new TypeToken<List<Dept.DeptsBean>>() {
        }.getType());
        db.save(depts);
        List<Dept.DeptsBean> cached = db.findAll(Dept.DeptsBean.class);
        assertEquals(2, cached.size());
        assertEquals("外科", cached.get(1).getDept_name());
        db.delete(Dept.DeptsBean.class);
        assertNull(db.findAll(Dept.DeptsBean.class));
    }
}
