// Stand-in for a Play-services type, which is not served: the fragment-wrapper interface.
package com.google.android.gms.c;

import android.content.Intent;
import android.os.Bundle;

/**
 * Calls on a wrapped fragment; objects cross it as handles (see g).
 */
public interface d {
    a a();

    void a(Intent intent);

    void a(Intent intent, int requestCode);

    void a(a view);

    void a(boolean hasMenu);

    Bundle b();

    void b(a view);

    void b(boolean menuVisible);

    int c();

    void c(boolean retainInstance);

    d d();

    void d(boolean userVisibleHint);

    a e();

    boolean f();

    String g();

    d h();

    int i();

    boolean j();

    a k();

    boolean l();

    boolean m();

    boolean n();

    boolean o();

    boolean p();

    boolean q();

    boolean r();
}
