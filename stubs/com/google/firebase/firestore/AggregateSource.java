// Stand-in for com.google.firebase.firestore.AggregateSource (firebase-firestore, not served).
package com.google.firebase.firestore;

public enum AggregateSource { SERVER }
