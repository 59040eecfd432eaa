/*
 * Robolectric tests that pin down, through assertions alone, the behavior expected from classes
 * under com.google.android.gms: the getters of an object built by d.a_2, Il measured against
 * java.util's AbstractMap.SimpleEntry, and f.a given a c_2 whose a() throws. The test lives in Il
 * and Dl's package so that it can build them and override Dl's package-private e().
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.b.c_2;
import com.google.android.gms.ads.b.d;
import com.google.android.gms.ads.b.f;

import java.util.AbstractMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BundledAdsSdkTest {

    @Test
    public void nativeAdOptionsGiveBackWhatTheBuilderSet() {
        com.google.android.gms.ads.i video = new com.google.android.gms.ads.i();
        // Each setter gets a value unlike the default checked below (true, 2, true, 3 and a video
        // object, against false, -1, false, 1 and null), so a getter that ignores the builder
        // fails one of the two halves.
        d options = new d.a_2().b(true).b(2).a(true).a(3).a(video).a();
        assertTrue(options.e());
        assertEquals(2, options.b());
        assertTrue(options.d());
        assertEquals(3, options.a());
        assertSame(video, options.c());

        d defaults = new d.a_2().a();
        assertFalse(defaults.e());
        assertEquals(-1, defaults.b());
        assertFalse(defaults.d());
        assertEquals(1, defaults.a());
        assertNull(defaults.c());
    }

    @Test
    public void entryIsAMapEntryBoundToItsOwner() {
        Il entry = new Il(new Dl(), "k", "v");
        Map.Entry<String, String> same = new AbstractMap.SimpleEntry<>("k", "v");
        // Equality is checked in both directions and with equal hashes, because the Map.Entry
        // contract lets entries of different classes be mixed in one collection.
        assertTrue(entry.equals(same) && same.equals(entry));
        assertEquals(same.hashCode(), entry.hashCode());
        assertEquals("k=v", entry.toString());
        assertTrue(entry.compareTo(new Il(new Dl(), "l", "v")) < 0);
        // assertEquals calls SimpleEntry.equals here, so this checks that getKey and getValue give
        // back the nulls Il was built with.
        assertEquals(new AbstractMap.SimpleEntry<>(null, null), new Il(new Dl(), null, null));
        assertEquals("v", entry.setValue("w"));
        assertEquals("w", entry.getValue());

        // Any call to this owner's e() throws. The test expects the exception to leave setValue
        // and the entry to still hold "v" afterwards.
        Il locked = new Il(new Dl() {
            @Override
            void e() {
                throw new UnsupportedOperationException();
            }
        }, "k", "v");
        assertThrows(UnsupportedOperationException.class, () -> locked.setValue("w"));
        assertEquals("v", locked.getValue());
    }

    @Test
    public void viewHolderWithoutALiveContainerLogsAndReturns() {
        // Any call into a() throws an AssertionError whose message gives the reason.
        new f().a(new c_2() {
            @Override
            protected Object a() {
                throw new AssertionError("no container view, so no native ad is passed on");
            }
        });
        // f.a is read statically. ShadowLog is reset between tests, so the first message under the
        // Ads tag must come from this call.
        assertTrue(f.a.isEmpty());
        assertEquals("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }
}
