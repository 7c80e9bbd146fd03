package net.lannovik.enth;

public final class BuildConfig {
}
