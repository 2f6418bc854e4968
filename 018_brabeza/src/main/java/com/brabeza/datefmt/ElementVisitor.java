/*
 * Single-method callback that receives a FilterItem to act on.
 */
package com.brabeza.datefmt;

public interface ElementVisitor
{
	void visit(com.brabeza.FilterItem element);
}
