package renberel.com.sounds.model

import io.realm.RealmList
import io.realm.RealmObject

// A sound category: its title, its icon drawable and its sounds, in the order they were added
open class Category(var title: String = "", var icon: Int = 0) : RealmObject() {
    /**
     * A fresh list per category, so no two categories share one.
     */
    var items: RealmList<Item> = RealmList()
}
