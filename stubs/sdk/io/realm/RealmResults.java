package io.realm;

// Stand-in for the Realm query result type; the callers only declare fields of it.
public class RealmResults<E> {
}
