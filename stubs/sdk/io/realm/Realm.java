package io.realm;

// Stand-in for the Realm database type; the callers only declare fields of it.
public class Realm {
}
