// Stand-in for the Cauly SDK (com.fsn.cauly), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.fsn.cauly;

public class CaulyAdInfo {
}
