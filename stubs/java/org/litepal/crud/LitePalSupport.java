// A small replacement for LitePal's LitePalSupport, written for this app over Android's own
// SQLite (see org.litepal.LitePal): the base of the beans that are stored as rows of a table.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** The row id of this object, 0 while it is not saved. Set by LitePal. */
    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts this object as a new row, or rewrites its row once it is saved. */
    public boolean save() {
        return LitePal.write(this, baseObjId) > 0;
    }

    /** Deletes this object's row, if it is saved; returns the rows deleted. */
    public int delete() {
        int deleted = baseObjId > 0 ? LitePal.deleteAll(getClass(), "id = ?", String.valueOf(baseObjId)) : 0;
        baseObjId = 0;
        return deleted;
    }

    /** Writes this object's fields into the row with the given id; returns the rows changed. */
    public int update(long id) {
        return id > 0 ? LitePal.write(this, id) : 0;
    }
}
