// Stand-in for com.androidnetworking.common.Priority (Fast Android Networking, not served): accepted and ignored,
// requests run in the order they are made.
package com.androidnetworking.common;

public enum Priority { LOW, MEDIUM, HIGH, IMMEDIATE }
