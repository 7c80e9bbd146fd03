// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.shared.analytics;

public enum APSEventSeverity { ERROR, FATAL }
