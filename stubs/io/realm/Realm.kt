/*
 * Stand-in for Realm (stubs/): the real database is served only as an Android aar whose native
 * library cannot load on the JVM. This one keeps each configuration's objects in memory, with only
 * the members that the app calls.
 */
package io.realm

import android.content.Context

class Realm private constructor(private val configuration: RealmConfiguration) {
    private val copied = ArrayList<RealmObject>()

    // Stores the object with the current transaction and returns it
    fun <E : RealmObject> copyToRealm(realmObject: E): E {
        // Returns the object itself, unlike Realm, which returns a managed copy, so later edits
        // show in queries.
        copied.add(realmObject)
        return realmObject
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(configuration.objects.filterIsInstance(clazz))

    companion object {
        private var defaultConfiguration: RealmConfiguration? = null

        // Nothing to open: the database lives in memory
        fun init(context: Context) {
        }

        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        // The first instance of a configuration creates its database: initialData runs once, as one
        // transaction, and what a transaction that throws copied is not kept
        fun getDefaultInstance(): Realm {
            val configuration = defaultConfiguration ?: throw IllegalStateException("No default configuration")
            val realm = Realm(configuration)
            if (!configuration.created) {
                configuration.initialData?.invoke(realm)
                configuration.objects.addAll(realm.copied)
                configuration.created = true
            }
            return realm
        }
    }
}

class RealmConfiguration private constructor(internal val initialData: ((Realm) -> Unit)?) {
    internal val objects = ArrayList<RealmObject>()
    internal var created = false

    class Builder {
        private var initialData: ((Realm) -> Unit)? = null

        fun initialData(transaction: (Realm) -> Unit): Builder {
            initialData = transaction
            return this
        }

        fun build() = RealmConfiguration(initialData)
    }
}

abstract class RealmObject

// Keeps insertion order
class RealmList<E> : ArrayList<E>()

class RealmQuery<E> internal constructor(private val results: List<E>) {
    fun findAll(): List<E> = results
}
