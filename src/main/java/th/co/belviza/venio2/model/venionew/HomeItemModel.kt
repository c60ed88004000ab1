package th.co.belviza.venio2.model.venionew

/** Held by the home view models; no caller reads a field of it yet. */
class HomeItemModel
