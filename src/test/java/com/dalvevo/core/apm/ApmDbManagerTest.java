/*
 * Round-trips one APM log record through ApmDbManager. The record is written as a Trace entry,
 * then read back through the asynchronous getAllRecords, and each stored attribute is compared
 * with what the builder set. The table name carries a nanoTime suffix so that only this run's
 * record is matched among any others in the database.
 */
package com.dalvevo.core.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.dalvevo.core.apm.model.ApmLogModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ApmDbManagerTest {

    @Test
    public void storedRecordIsReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        ApmDbManager db = ApmDbManager.getInstance(context);
        // The nanoTime suffix makes tb unique, so the filter in onSuccess picks out only the
        // record added here.
        String tb = "t_test_" + System.nanoTime();
        ApmLogModel model = new ApmLogModel.Builder(tb).setMeta("{\"tb\":\"" + tb + "\"}").setLogSign("sign")
                .setLogIndex("3").setLogTime(1700000000L).setLastAccessTime(1700000001L).build(context);
        // The log type is given to addModel, not the builder; the read-back expects its enum name
        // "Trace" in getLogType.
        db.addModel(model, ApmHelper.ApmLogType.Trace);

        AtomicReference<ApmLogModel> read = new AtomicReference<>();
        // The query answers through a callback, so the match goes into an AtomicReference and is
        // awaited below. onFail does nothing, which leaves read empty and the wait unsatisfied.
        db.getAllRecords(context, false, new ApmDbManager.ApmDbQueryCallback() {
            @Override
            public void onSuccess(List<ApmLogModel> models) {
                for (ApmLogModel m : models) {
                    if (tb.equals(m.getTb())) {
                        read.set(m);
                    }
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
        Wait.until(() -> read.get() != null);
        ApmLogModel got = read.get();
        assertEquals("{\"tb\":\"" + tb + "\"}", got.getMeta());
        assertEquals("Trace", got.getLogType());
        assertEquals("sign", got.getLogSign());
        assertEquals("3", got.getLogIndex());
        assertEquals(1700000000L, got.getLogTime());
        assertEquals(1700000001L, got.getLastAccessTime());
        // A record that was just added is expected not to be marked as uploading.
        assertFalse(got.isUploading());
    }
}
