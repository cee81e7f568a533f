package com.selnotix.setdefault.resolver;

import com.android.internal.app.ResolverActivityEx;

/**
 * LG手机的解析Activity
 */
public class LGResolverActivity extends ResolverActivityEx {

}
