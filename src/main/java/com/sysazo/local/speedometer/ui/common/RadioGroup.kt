/*
 * Draws a single-choice list of radio buttons, each with a title and an optional gray description,
 * and reports every selection to the caller. The selected index is kept in remembered state,
 * starting at defaultSelectedIndex. A tap on a row or on its button updates that state and calls
 * onChangeState with the row's index and title. Each row is a ConstraintLayout that places the
 * button, title and description relative to each other.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.RadioButtonItem
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun RadioGroup(
    modifier: Modifier = Modifier,
    buttonList:List<RadioButtonItem>,
    defaultSelectedIndex: Int = 0,
    onChangeState: (index :Int, label: String) -> Unit
) {
    // Because remember has no key, a later change to defaultSelectedIndex is ignored after the
    // first composition. An index outside the list, such as -1, leaves no button selected.
    var selectedIndex by remember { mutableStateOf(defaultSelectedIndex) }
    // selectableGroup groups the buttons as one selection set for accessibility services.
    LazyColumn(modifier = modifier.fillMaxWidth().selectableGroup()){
        // All buttons are laid out inside a single list item
        item {
            buttonList.forEachIndexed { index , button ->
                val onClick = {
                    selectedIndex = index
                    onChangeState(index, button.title)
                }
                // The resource padding sets the outer top and bottom margins and the gap between
                // button and title. The theme's small size is used only for the gap between title
                // and description.
                val spaceVariableDimensionResource = dimensionResource(R.dimen.radio_button_item_padding_vertical)
                val spaceVariableDimension = Theme.sizes.small
                ConstraintLayout(
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                ) {
                    val (radioButton, title, description) = createRefs()
                    RadioButton(
                        selected = index ==  selectedIndex,
                        onClick = onClick,
                        modifier = Modifier.constrainAs(radioButton) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top, margin = spaceVariableDimensionResource)
                            // Without a description the radio button also defines the bottom spacing
                            if (button.description == null) {
                                bottom.linkTo(parent.bottom, margin = spaceVariableDimensionResource)
                            }
                        }
                    )
                    Text(
                        text = button.title,
                        style = Theme.typography.normalText,
                        modifier = Modifier.constrainAs(title) {
                            // The title's top and bottom are linked to the button, which centers
                            // it vertically on the button. fillToConstraints makes a long title
                            // wrap between the button and the parent's end.
                            start.linkTo(radioButton.end, margin = spaceVariableDimensionResource)
                            top.linkTo(radioButton.top)
                            end.linkTo(parent.end)
                            bottom.linkTo(radioButton.bottom)
                            width = Dimension.fillToConstraints
                        }
                    )
                    // When a description is present, the description supplies the row's bottom
                    // margin instead of the button.
                    button.description?.let {
                        Text(
                            text = it,
                            style = Theme.typography.normalText,
                            color = Theme.colors.textGray,
                            modifier = Modifier.constrainAs(description) {
                                start.linkTo(title.start)
                                // The description sits below the title and uses the title's start
                                // and end, so it lines up with the title text rather than with the
                                // button.
                                top.linkTo(title.bottom, margin = spaceVariableDimension)
                                end.linkTo(title.end)
                                bottom.linkTo(parent.bottom, margin = spaceVariableDimensionResource)
                                width = Dimension.fillToConstraints
                            }
                        )
                    }
                }
            }
        }
    }

}
