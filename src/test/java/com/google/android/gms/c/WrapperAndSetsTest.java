/*
 * Checks under Robolectric what SupportFragmentWrapper reports for a support fragment hosted in a
 * real activity, before and after a hide. It also compares results from
 * com.google.android.gms.common.util.a and f with java.util sets and maps. The two tests share no
 * state.
 */
package com.google.android.gms.c;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.util.f;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The fragment wrapper and the util sets and maps. */
@RunWith(RobolectricTestRunner.class)
public class WrapperAndSetsTest {

    /**
     * Returns a fresh View so that fr has a view once it is added to a container; the test
     * compares the wrapper's view with it.
     */
    public static class F extends Fragment {
        @Override
        public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
            return new View(getContext());
        }
    }

    @Test
    public void wrapper() throws Exception {
        // setup() takes the activity through create, start and resume, so fragments committed
        // afterwards become added and visible.
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        F t = new F(), fr = new F();
        Bundle args = new Bundle();
        fr.setArguments(args);
        fr.setTargetFragment(t, 7);
        // t has no container, so only fr sits in android.R.id.content, the id the wrapper must
        // report. Request code 7, set above, is what getTargetRequestCode must give.
        act.getSupportFragmentManager().beginTransaction().add(t, "t").commitNow();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fr, "f").commitNow();
        SupportFragmentWrapper w = SupportFragmentWrapper.wrap(fr);
        assertEquals("f", w.getTag());
        assertEquals(android.R.id.content, w.getId());
        assertSame(args, w.getArguments());
        // The test expects zzag to wrap the target fragment, identified here by its tag.
        assertEquals("t", w.zzag().getTag());
        assertEquals(7, w.getTargetRequestCode());
        assertTrue(w.isAdded() && w.isVisible() && !w.isHidden());
        // ObjectWrapper.unwrap returns the object an IObjectWrapper holds, so the activity and the
        // view are compared by identity.
        assertSame(act, ObjectWrapper.unwrap(w.zzad()));
        assertSame(fr.getView(), ObjectWrapper.unwrap(w.zzah()));
        act.getSupportFragmentManager().beginTransaction().hide(fr).commitNow();
        assertTrue(w.isHidden() && !w.isVisible());
        assertNull(SupportFragmentWrapper.wrap((Fragment) null));
        // zza and zzb each get a wrapped String and must throw ClassCastException. fail() raises
        // an AssertionError, which the catch doesn't take.
        for (int i = 0; i < 2; i++) {
            try {
                if (i == 0) w.zza(ObjectWrapper.wrap("x")); else w.zzb(ObjectWrapper.wrap("x"));
                fail();
            } catch (ClassCastException e) {
            }
        }
    }

    @Test
    public void setsAndMaps() {
        com.google.android.gms.common.util.a<String> s = new com.google.android.gms.common.util.a<>();
        assertTrue(s.add("x"));
        assertFalse(s.add("x"));
        com.google.android.gms.common.util.a<String> o = new com.google.android.gms.common.util.a<>();
        o.add("x");
        o.add("y");
        assertTrue(s.addAll(o));
        assertFalse(s.addAll(o));
        assertTrue(s.addAll(Arrays.asList("z", "x")));
        assertTrue(s.remove("y"));
        assertFalse(s.remove("y"));
        assertEquals(new HashSet<>(Arrays.asList("x", "z")), s);

        Map<String, Integer> m = f.mapOf("k", 1, "k", 2);
        assertEquals(Collections.singletonMap("k", 2), m);
        Set<String> t = f.setOf("p", "p", "q");
        assertEquals(new HashSet<>(Arrays.asList("p", "q")), t);
        Integer[] big = new Integer[300];
        for (int i = 0; i < 300; i++) big[i] = i;
        Set<Integer> b = f.setOf(big);
        assertEquals(new HashSet<>(Arrays.asList(big)), b);
        // All three changes must throw UnsupportedOperationException; fail() ends the test if any
        // of them returns.
        for (Runnable r : new Runnable[]{() -> m.put("j", 3), () -> t.add("r"), () -> b.remove(1)}) {
            try {
                r.run();
                fail();
            } catch (UnsupportedOperationException e) {
            }
        }
    }
}
