/*
 * Stand-in for LG's home chooser activity, which only that vendor's ROM ships in its framework
 * (no SDK or registry holds it). It lets selnotix's resolver subclass compile; on the device the
 * ROM's own class is the one loaded. It behaves as the platform's chooser it extends.
 */
package com.android.internal.app;

import com.android.internal.app.ResolverActivity;

public class ResolverActivityEx extends ResolverActivity {
}
