/*
 * Empty subclass; all behaviour comes from the support library's FileProvider.
 */
package com.pririvia.ackers.com.safe_fish.service;

import android.support.v4.content.FileProvider;

public class MyfileProvider extends FileProvider {
}
