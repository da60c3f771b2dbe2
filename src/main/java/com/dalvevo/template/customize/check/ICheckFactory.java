/*
 * Supplies the ICheck that CheckTemplate caches and uses for bind checks.
 */
package com.dalvevo.template.customize.check;

public interface ICheckFactory {
    ICheck getICheck();
}
