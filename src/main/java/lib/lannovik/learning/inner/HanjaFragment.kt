package lib.lannovik.learning.inner

/** Hanja cards (hanja editions only) are shown by the hanja image card. */
typealias HanjaFragment = HanjaImageFragment
