/*
 * An empty FileProvider subclass that gives the app its own class to declare as a provider.
 */
package com.jalvedor.app.update.utils;

import androidx.core.content.FileProvider;

public class InstallFileProvider extends FileProvider{
}
