/*
 * Keeps downloaded news attachments in the app's shared database. saveAttachment tags an
 * attachment with its news id, a file type taken from the file name and the local path, and the
 * finders look records up by url or news id. A lazily created singleton owns the DbManager, and
 * the static block registers FileTypeConverter so FileType fields are stored as integers before
 * any query runs. Every database error is printed and swallowed, so callers never get an
 * exception.
 */
package com.soltebex.dtzyy_hospital.affiche.db;

import com.soltebex.dtzyy_hospital.MyApp;
import com.soltebex.dtzyy_hospital.affiche.model.FileType;
import com.soltebex.dtzyy_hospital.model.NewsAttach;
import com.soltebex.txutils.db.DbManager;
import com.soltebex.txutils.db.converter.ColumnConverterFactory;
import com.soltebex.txutils.db.ex.DbException;

import java.io.File;
import java.util.List;

public final class AttachmentDbManager {

    /**
     * Created on first use with double-checked locking; later calls return the same instance.
     */
    private static AttachmentDbManager instance;
    private final DbManager db;

    static {
        ColumnConverterFactory.register(FileType.class, new FileTypeConverter());
    }

    private AttachmentDbManager() {
        db = MyApp.getInstance().getDatabase();
    }

    public static AttachmentDbManager getInstance() {
        if (instance == null) {
            synchronized (AttachmentDbManager.class) {
                if (instance == null) instance = new AttachmentDbManager();
            }
        }
        return instance;
    }

    /**
     * Changes the passed attachment before saving it, so afterwards the caller's object carries
     * the news id, type and path.
     */
    public void saveAttachment(File file, int newsId, NewsAttach attach) {
        try {
            attach.setNewsId(newsId);
            // The extension runs from the first dot: "report.pdf" gives ".pdf", but "a.tar.zip"
            // gives ".tar.zip" and maps to UNKNOWN, as does a name with no dot.
            int dot = file.getName().indexOf(".");
            attach.setFileType(toFileType(dot < 0 ? "" : file.getName().substring(dot)));
            attach.setFileSavePath(file.getAbsolutePath());
            db.save(attach);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private FileType toFileType(String extension) {
        switch (extension){
            case ".pdf":
                return FileType.PDF;
            case ".doc":
            case ".docx":
                return FileType.WORD;
            case ".xls":
            case ".xlsx":
                return FileType.XLS;
            case ".ppt":
            case ".pptx":
                return FileType.PPT;
            case ".jpg":
            case ".jpeg":
                return FileType.JPG;
            case ".zip":
                return FileType.ZIP;
            default:
                return FileType.UNKNOWN;
        }
    }

    /**
     * Returns the first match, or null when there is none or the query fails.
     */
    public NewsAttach findByUrl(String url) {
        NewsAttach attach = null;
        try {
            attach = db.selector(NewsAttach.class).where("url", "=", url).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return attach;
    }

    public void deleteAttachment(long id) {
        try {
            db.deleteById(NewsAttach.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty list if the query throws.
     */
    public List<NewsAttach> findByNewsId(int newsId) {
        List<NewsAttach> list = null;
        try {
            list = db.selector(NewsAttach.class).where("newsId", "=", newsId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

}
