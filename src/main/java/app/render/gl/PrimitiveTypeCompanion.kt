/*
 * Declares a class with a private constructor and no members.
 */
package app.render.gl

class PrimitiveTypeCompanion private constructor()
