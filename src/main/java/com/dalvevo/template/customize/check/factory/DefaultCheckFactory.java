/*
 * Fallback factory used by CheckTemplate for regions other than TW and QTW; each call returns a
 * new DefaultCheck.
 */
package com.dalvevo.template.customize.check.factory;

import com.dalvevo.template.customize.check.ICheck;
import com.dalvevo.template.customize.check.ICheckFactory;
import com.dalvevo.template.customize.check.impl.DefaultCheck;

public class DefaultCheckFactory implements ICheckFactory {
    @Override
    public ICheck getICheck() {
        return new DefaultCheck();
    }
}
