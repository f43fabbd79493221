// Stand-in for ARouter's @Route (com.alibaba.android.arouter.facade.annotation.Route). The real one is kept
// only in class files for ARouter's annotation processor; this one is read at run time by the ARouter stand-in.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
