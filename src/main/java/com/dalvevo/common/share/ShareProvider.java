/*
 * Adds nothing to FileProvider; it gives the share code a provider class of its own to register.
 */
package com.dalvevo.common.share;

import androidx.core.content.FileProvider;

public class ShareProvider extends FileProvider {
}
