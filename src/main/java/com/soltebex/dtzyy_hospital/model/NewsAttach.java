/*
 * Serves two roles: it is parsed from an article's attachment list with a title and href, and it
 * is stored as a row of the news_attach table. The setters fill what storing adds: the owning
 * article id, the saved file path and the file type. setHref lets a caller replace the link before
 * the row is saved.
 */
package com.soltebex.dtzyy_hospital.model;

import com.soltebex.dtzyy_hospital.affiche.model.FileType;
import com.soltebex.txutils.db.annotation.Column;
import com.soltebex.txutils.db.annotation.Table;

/**
 * An article attachment ({title, href} in the article) and, once downloaded, a stored row.
 */
@Table(name = "news_attach")
public class NewsAttach {

    @Column(name = "id", isId = true)
    private long id;
    @Column(name = "title")
    private String title;
    /**
     * The field is named href to match the parsed attachment, but it is stored in the column named
     * url.
     */
    @Column(name = "url")
    private String href;
    @Column(name = "newsId")
    private int newsId;
    @Column(name = "fileSavePath")
    private String fileSavePath;
    /**
     * Stored through FileTypeConverter.
     */
    @Column(name = "fileType")
    private FileType fileType;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }
}
