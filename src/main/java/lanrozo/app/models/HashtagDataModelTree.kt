/*
 * Pairs one hashtag record with a flag marking it as a leaf.
 */
package lanrozo.app.models

data class HashtagDataModelTree(
    val data: HashtagDataModel,
    val leaf: Boolean
)
