/*
 * Declares a member-less class that only its own code can instantiate.
 */
package app.render.gl

class ColliderHolder private constructor()
