/*
 * Generic one-way conversion contract from an input type to an output type.
 */
package th.co.velreria.empeo.workinwidget.data.mapper

interface Mapper<I, O> {
    fun map(input : I) : O
}
