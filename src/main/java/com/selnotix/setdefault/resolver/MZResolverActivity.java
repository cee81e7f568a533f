package com.selnotix.setdefault.resolver;

import com.android.internal.app.MzResolverActivity;

/**
 * 魅族（Flyme）手机的解析Activity
 */
public class MZResolverActivity extends MzResolverActivity {
}
