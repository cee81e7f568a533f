package com.selnotix.setdefault.resolver;

import com.amigo.internal.app.AmigoResolverActivity;

/**
 * 金立手机的解析Activity
 */
public class GineeResolverActivity extends AmigoResolverActivity {

}
