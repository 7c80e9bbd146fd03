/*
 * Declares an empty class carrying the data binding BindingBuildInfo annotation.
 */
package net.lannovik.enth;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
