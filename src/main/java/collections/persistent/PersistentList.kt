/*
 * Declares a list of nullable elements whose add, addAll, removeAt and set calls each return a
 * PersistentList as their result, plus conversion to and from builder objects.
 */
package collections.persistent

import collections.persistent.implementation.ListBuilderSource
import collections.persistent.implementation.PersistentListBuilder

interface PersistentList : List<Any?> {
    fun add(index: Int, element: Any?): PersistentList
    fun add(element: Any?): PersistentList
    fun addAll(elements: Collection<Any?>): PersistentList
    fun fromBuilder(builder: ListBuilderSource): PersistentList
    fun removeAt(index: Int): PersistentList
    fun builder(): PersistentListBuilder
    fun set(index: Int, element: Any?): PersistentList
}
