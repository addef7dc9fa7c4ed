/*
 * Checks the storage rules of HotTopicDao and BrowsingHistoryDao on Robolectric's databases, with
 * saved times set whole days before now.
 */
package com.lordevex.mmbb.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private final Context app = RuntimeEnvironment.getApplication();
    private final long now = System.currentTimeMillis();

    @Test
    public void hotTopicKeepsOneEntryUntilItsOvertimeOfAtLeastThreeDays() {
        HotTopicDao dao = new HotTopicDao(app);
        assertNull(dao.getHotTopic());
        dao.saveHotTopic("first", now, 7 * DAY);
        // This save replaces "first", since only one entry is kept; its one-day overtime counts as
        // three days, so an entry two days old is still returned.
        dao.saveHotTopic("raised", now - 2 * DAY, DAY);
        assertEquals("raised", dao.getHotTopic());
        // At four days old it is past the three-day floor, so nothing is returned.
        dao.saveHotTopic("expired", now - 4 * DAY, DAY);
        assertNull(dao.getHotTopic());
        dao.saveHotTopic("week", now - 6 * DAY, 7 * DAY);
        // A new dao instance reads the same stored entry, so the data outlives the object.
        assertEquals("week", new HotTopicDao(app).getHotTopic());
    }

    @Test
    public void browsingHistoryKeepsTheFirstVisitAndDropsRowsPastTheirAge() {
        BrowsingHistoryDao dao = new BrowsingHistoryDao(app);
        assertFalse(dao.contains("1"));
        // The empty id must not be stored. The repeated insert of "1" keeps its first,
        // four-day-old time, which deleteExpired with three days then removes.
        dao.insert("", now, DAY);
        dao.insert("1", now - 4 * DAY, DAY);
        dao.insert("2", now, DAY);
        dao.insert("1", now, DAY);
        assertTrue(dao.contains("1"));
        assertFalse(dao.contains(""));
        dao.deleteExpired(3 * DAY);
        assertFalse(dao.contains("1"));
        assertTrue(dao.contains("2"));
    }
}
