package com.brabeza.desktop;

/**
 * A drawing step of a {@link Painter}: a {@link DrawCommand} under the name the labels of the
 * desktop version's diagrams extend.
 */
abstract class Record extends DrawCommand {
}
