/*
 * Lets the database layer store a FileType as an INTEGER column: it writes the enum's numeric
 * value and reads it back through FileType.valueOf(int), so an unrecognised stored number comes
 * back as UNKNOWN.
 */
package com.soltebex.dtzyy_hospital.affiche.db;

import android.database.Cursor;

import com.soltebex.dtzyy_hospital.affiche.model.FileType;
import com.soltebex.txutils.db.converter.ColumnConverter;
import com.soltebex.txutils.db.sqlite.ColumnDbType;

/**
 * Desc: 文件类型转换
 */
public class FileTypeConverter implements ColumnConverter<FileType> {

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

    @Override
    public Object toColumnValue(FileType type) {
        return type.value();
    }

    @Override
    public FileType fromColumnValue(Cursor cursor, int index) {
        return FileType.valueOf(cursor.getInt(index));
    }
}
