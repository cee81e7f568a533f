package com.selnotix.setdefault.resolver;

import com.android.internal.app.ResolverActivity;

/**
 * 标准的解析Activity
 */
public class StdResolverActivity extends ResolverActivity {

}
