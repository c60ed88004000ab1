/*
 * Lists the three horizontal text alignments a caller can pick from.
 */
package th.co.velreria.empeo.workinwidget.ui

enum class TextAlignment {
    Start, Center, End
}
