/*
 * Factory used by CheckTemplate when the region is TW or QTW; each call returns a new TwCheck.
 */
package com.dalvevo.template.customize.check.factory;

import com.dalvevo.template.customize.check.ICheck;
import com.dalvevo.template.customize.check.ICheckFactory;
import com.dalvevo.template.customize.check.impl.TwCheck;

public class TwCheckFactory implements ICheckFactory {
    @Override
    public ICheck getICheck() {
        return new TwCheck();
    }
}
