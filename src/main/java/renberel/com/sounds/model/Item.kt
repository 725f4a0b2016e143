package renberel.com.sounds.model

import io.realm.RealmObject

// A sound: its name and its raw resource id
open class Item(var name: String = "", var sound: Int = 0) : RealmObject()
