/*
 * Builds the built-in home columns from the native_column string array, one Column per entry with
 * the string as both id and name, no image and background 0; an empty array gives an empty list.
 */
package com.lordevex.mmbb.base;

import android.content.Context;

import com.lordevex.mmbb.R;
import com.lordevex.mmbb.model.Column;

import java.util.ArrayList;
import java.util.List;

public class NativeColumns {
    public static final List loadNativeColumns(Context context) {
        String[] columnNames = context.getResources().getStringArray(R.array.native_column);
        List columns = new ArrayList(columnNames.length);
        for (int i = 0; i < columnNames.length; i++) {
            Column column = new Column(columnNames[i], columnNames[i], null);
            columns.add(column);
        }
        return columns;
    }
}
