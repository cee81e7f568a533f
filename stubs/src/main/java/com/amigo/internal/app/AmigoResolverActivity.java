/*
 * Stand-in for Gionee's (Amigo) home chooser activity, which only that vendor's ROM ships in its framework
 * (no SDK or registry holds it). It lets selnotix's resolver subclass compile; on the device the
 * ROM's own class is the one loaded. It behaves as the platform's chooser it extends.
 */
package com.amigo.internal.app;

import com.android.internal.app.ResolverActivity;

public class AmigoResolverActivity extends ResolverActivity {
}
