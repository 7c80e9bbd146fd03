// Stand-in for com.google.firebase.firestore.Source (firebase-firestore, not served): where a read is served from;
// the local store is server and cache at once, so all three read the same documents.
package com.google.firebase.firestore;

public enum Source { DEFAULT, SERVER, CACHE }
