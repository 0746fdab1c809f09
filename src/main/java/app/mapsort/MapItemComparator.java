/*
 * Implements one Comparator whose ordering is chosen by comparatorType, with delegate supplying
 * the context each mode needs: a wrapped comparator, a layer or list whose membership is tested, a
 * value resolver, a ranker or a button toggle group. compare switches on the type, casts both
 * arguments and the delegate to the types that mode expects, and walks a chain of tie-breakers,
 * returning -1 when the first argument should come first and 1 when it should come later. A
 * delegate or element of the wrong type ends in a ClassCastException. containsItem serves only the
 * annotation mode.
 */
package app.mapsort;

import node.ItemScheduler;
import node.NetworkType;

import annotation.AnnotationLayer;
import annotation.AnnotationPOIItem;
import annotation.AnnotationRenderable;

import app.compose.selection.ObjectHelpers;

import app.label.AlongLineLabel;
import app.label.AlongLineLabelLayer;

import app.label2.Label;
import app.label2.LabelLayer;

import app.map.lettering.MapSpotLetteringGroup;
import app.map.lettering.MapSpotLetteringLayer;

import app.traffic.RoutePosition;

import priority.PriorityItem;
import priority.PriorityList;

import map.marker.MarkerItem;
import map.marker.MarkerLayer;

import ranking.ClassRanker;

import valueresolver.ValueResolver;
import valueresolver.ValueResolverBase;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.tool.NTPostalCodeShapeItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import kotlin.comparisons.ComparisonsKt;

public final class MapItemComparator implements Comparator {
    /**
     * Context for the active mode; its runtime type must match comparatorType, because compare
     * casts it without checking.
     */
    public final Object delegate;
    /**
     * Selects the ordering in compare: 0 to 10 pick specific modes, and any other value falls to
     * the button ordering.
     */
    public final int comparatorType;

    public MapItemComparator(Object delegate, int comparatorType) {
        this.comparatorType = comparatorType;
        this.delegate = delegate;
    }

    /**
     * Creates mode 0, where the given comparator decides first and the scheduler comparator breaks
     * ties.
     */
    public MapItemComparator(Comparator comparator) {
        comparatorType = 0;
        NetworkType networkType = ItemScheduler.networkType;
        this.delegate = comparator;
    }

    /**
     * Used by mode 4 as its last tie-breaker: POI items are looked up in the layer's labelItems
     * and everything else in visibleItems, so a POI present only in visibleItems counts as absent.
     */
    public boolean containsItem(AnnotationRenderable annotationRenderable) {
        boolean isPoiItem = annotationRenderable instanceof AnnotationPOIItem;
        AnnotationLayer annotationLayer = (AnnotationLayer) this.delegate;
        if (isPoiItem) {
            AnnotationPOIItem poiItem = (AnnotationPOIItem) annotationRenderable;
            return annotationLayer.labelItems.contains(poiItem);
        }
        return annotationLayer.visibleItems.contains(annotationRenderable);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.comparatorType) {
            case 0: {
                // Mode 0 works on SortItem elements; the delegate comparator's answer stands
                // unless it is 0, and then the two items' schedulers are compared by
                // ItemScheduler.comparator.
                int result = ((Comparator) this.delegate).compare(obj, obj2);
                if (result == 0) {
                    ItemScheduler itemScheduler = ((SortItem) obj).scheduler;
                    ItemScheduler itemScheduler2 = ((SortItem) obj2).scheduler;
                    result = ItemScheduler.comparator.compare(itemScheduler, itemScheduler2);
                }
                return result;
            }
            case 1: {
                // Mode 1 chains onto another MapItemComparator; on a tie the item with the lower
                // rank goes first, e.g. ranks 2 and 5 give a negative result.
                int result = ((MapItemComparator) this.delegate).compare(obj, obj2);
                return result == 0
                        ? ComparisonsKt.compareValues(Integer.valueOf(((SortItem) obj).rank), Integer.valueOf(((SortItem) obj2).rank))
                        : result;
            }
            case 2: {
                // Mode 2 sorts Number keys by the value the resolver maps each long to;
                // compareValues orders null before any non-null value.
                long longValue = ((Number) obj).longValue();
                ValueResolverBase valueResolverBase = (ValueResolver) this.delegate;
                return ComparisonsKt.compareValues(valueResolverBase.resolve(longValue), valueResolverBase.resolve(((Number) obj2).longValue()));
            }
            case 3: {
                MarkerItem markerItem = (MarkerItem) obj;
                MarkerItem markerItem2 = (MarkerItem) obj2;
                MarkerLayer markerLayer = (MarkerLayer) this.delegate;
                // Mode 3 puts markers found in the layer's visibleItems ahead of the rest; two
                // visible or two hidden markers tie, leaving their relative order to the sort.
                boolean contains = markerLayer.visibleItems.contains(markerItem);
                LinkedList visibleItems = markerLayer.visibleItems;
                return contains && !visibleItems.contains(markerItem2) ? -1 : !visibleItems.contains(markerItem) && visibleItems.contains(markerItem2) ? 1 : 0;
            }
            case 4: {
                AnnotationRenderable annotationRenderable = (AnnotationRenderable) obj;
                AnnotationRenderable annotationRenderable2 = (AnnotationRenderable) obj2;
                // Mode 4 key order: even getType2 before odd, then visible before hidden, then
                // priority, ntjCode, angle and containment as traced below.
                boolean isEven = ObjectHelpers.isEven(annotationRenderable.getType2());
                int result = -1;
                // Entered unless the first is even and the second odd, which returns -1 at once.
                if (!isEven || ObjectHelpers.isEven(annotationRenderable2.getType2())) {
                    // breaking out of this block makes the result 1
                    greater: {
                        // False only when the first is odd and the second even, which drops to
                        // result 1.
                        if (ObjectHelpers.isEven(annotationRenderable.getType2()) || !ObjectHelpers.isEven(annotationRenderable2.getType2())) {
                            // Both visible: higher priority first, then lower ntjCode, then the
                            // item containsItem finds; e.g. priorities 7 and 4 return -1 without
                            // looking further.
                            if (annotationRenderable.isVisible() && annotationRenderable2.isVisible()) {
                                if (annotationRenderable.getPriority() > annotationRenderable2.getPriority()) {
                                    return result;
                                }
                                if (annotationRenderable.getPriority() >= annotationRenderable2.getPriority()) {
                                    if (annotationRenderable.getNtjCode() < annotationRenderable2.getNtjCode()) {
                                        return result;
                                    }
                                    if (annotationRenderable.getNtjCode() <= annotationRenderable2.getNtjCode()) {
                                        if (containsItem(annotationRenderable) && !containsItem(annotationRenderable2)) {
                                            return result;
                                        }
                                        // Both or neither contained gives 0; if only the second is
                                        // contained, control falls through to 1.
                                        if (containsItem(annotationRenderable) || !containsItem(annotationRenderable2)) {
                                            return 0;
                                        }
                                    }
                                }
                            } else {
                                // Not both visible: a visible item beats a hidden one, and the
                                // reverse pairing falls through to 1.
                                if (annotationRenderable.isVisible() && !annotationRenderable2.isVisible()) {
                                    return result;
                                }
                                if (annotationRenderable.isVisible() || !annotationRenderable2.isVisible()) {
                                    // Both hidden with equal priority and both angles zero: lower
                                    // ntjCode first, then containment.
                                    if (annotationRenderable.getPriority() == annotationRenderable2.getPriority() && annotationRenderable.getAngle() == 0
                                            && annotationRenderable2.getAngle() == 0) {
                                        if (annotationRenderable.getNtjCode() < annotationRenderable2.getNtjCode()) {
                                            return result;
                                        }
                                        if (annotationRenderable.getNtjCode() <= annotationRenderable2.getNtjCode()) {
                                            if (containsItem(annotationRenderable) && !containsItem(annotationRenderable2)) {
                                                return result;
                                            }
                                            if (containsItem(annotationRenderable) || !containsItem(annotationRenderable2)) {
                                                return 0;
                                            }
                                        }
                                    } else {
                                        // Other hidden pairs: higher priority first, then lower
                                        // ntjCode, then an item with angle 0 ahead of one with a
                                        // nonzero angle.
                                        if (annotationRenderable.getPriority() > annotationRenderable2.getPriority()) {
                                            return result;
                                        }
                                        if (annotationRenderable.getPriority() >= annotationRenderable2.getPriority()) {
                                            if (annotationRenderable.getNtjCode() < annotationRenderable2.getNtjCode()) {
                                                return result;
                                            }
                                            if (annotationRenderable.getNtjCode() <= annotationRenderable2.getNtjCode()) {
                                                if (annotationRenderable.getAngle() == 0 && annotationRenderable2.getAngle() == 0) {
                                                    if (containsItem(annotationRenderable) && !containsItem(annotationRenderable2)) {
                                                        return result;
                                                    }
                                                    if (!containsItem(annotationRenderable) && containsItem(annotationRenderable2)) {
                                                        break greater;
                                                    }
                                                }
                                                if (annotationRenderable.getAngle() == 0 && annotationRenderable2.getAngle() != 0) {
                                                    return result;
                                                }
                                                // Two nonzero angles tie at 0; a nonzero first angle
                                                // against a zero second falls through to 1.
                                                if (annotationRenderable.getAngle() == 0 || annotationRenderable2.getAngle() != 0) {
                                                    return 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every break or fall-through from the checks above lands here and makes the
                    // first argument sort later.
                    result = 1;
                }
                return result;
            }
            case 5: {
                AlongLineLabel alongLineLabel = (AlongLineLabel) obj;
                AlongLineLabel alongLineLabel2 = (AlongLineLabel) obj2;
                AlongLineLabelLayer alongLineLabelLayer = (AlongLineLabelLayer) this.delegate;
                // Mode 5: labels held in the layer's labels list first, then non-empty subName,
                // lower subNameCode, non-empty mainName and lower mainNameCode, in that order.
                boolean contains = alongLineLabelLayer.labels.contains(alongLineLabel);
                ArrayList labels = alongLineLabelLayer.labels;
                int result = -1;
                if (!contains || labels.contains(alongLineLabel2)) {
                    if (labels.contains(alongLineLabel) || !labels.contains(alongLineLabel2)) {
                        if (!alongLineLabel.subName.isEmpty() && alongLineLabel2.subName.isEmpty()) {
                            return result;
                        }
                        if (!alongLineLabel.subName.isEmpty() || alongLineLabel2.subName.isEmpty()) {
                            long subNameCode2 = alongLineLabel2.subNameCode;
                            long subNameCode = alongLineLabel.subNameCode;
                            // Codes are compared as longs, e.g. subNameCode 3 against 8 returns -1
                            // before mainName is read.
                            if (subNameCode < subNameCode2) {
                                return result;
                            }
                            if (subNameCode <= subNameCode2) {
                                String mainName = alongLineLabel.mainName;
                                boolean empty = mainName.isEmpty();
                                String mainName2 = alongLineLabel2.mainName;
                                if (!empty && mainName2.isEmpty()) {
                                    return result;
                                }
                                if (!mainName.isEmpty() || mainName2.isEmpty()) {
                                    long mainNameCode = alongLineLabel.mainNameCode;
                                    long mainNameCode2 = alongLineLabel2.mainNameCode;
                                    if (mainNameCode < mainNameCode2) {
                                        return result;
                                    }
                                    if (mainNameCode <= mainNameCode2) {
                                        // Labels tie only when every key matches.
                                        return 0;
                                    }
                                }
                            }
                        }
                    }
                    // Any test where the second label wins falls through to here.
                    result = 1;
                }
                return result;
            }
            case 6: {
                NTPostalCodeShapeItem nTPostalCodeShapeItem = (NTPostalCodeShapeItem) obj;
                NTPostalCodeShapeItem nTPostalCodeShapeItem2 = (NTPostalCodeShapeItem) obj2;
                com.sysazo.components.map3.render.layer.postalcodeareapolygon.e_2 polygonLayer = (com.sysazo.components.map3.render.layer.postalcodeareapolygon.e_2) this.delegate;
                // Mode 6 orders shape items like mode 3: those present in the delegate's linked
                // list first, all other pairs tied.
                boolean contains = polygonLayer.e.contains(nTPostalCodeShapeItem);
                LinkedList items = polygonLayer.e;
                return contains && !items.contains(nTPostalCodeShapeItem2) ? -1 : !items.contains(nTPostalCodeShapeItem) && items.contains(nTPostalCodeShapeItem2) ? 1 : 0;
            }
            case 7: {
                PriorityItem priorityItem = (PriorityItem) obj;
                PriorityItem priorityItem2 = (PriorityItem) obj2;
                PriorityList priorityList = (PriorityList) this.delegate;
                // Mode 7 sorts by ascending priority, with membership in the list's items set
                // winning ties.
                boolean contains = priorityList.items.contains(priorityItem);
                Set items = priorityList.items;
                int result = -1;
                if (contains && !items.contains(priorityItem2)) {
                    // Only the first is a member: it goes first unless its priority is strictly
                    // higher, so 3 against 3 gives -1.
                    if (priorityItem.getPriority() <= priorityItem2.getPriority()) {
                        return result;
                    }
                } else if (!items.contains(priorityItem) && items.contains(priorityItem2)) {
                    // Only the second is a member: the first needs a strictly lower priority to go
                    // first, so 3 against 3 gives 1.
                    if (priorityItem.getPriority() < priorityItem2.getPriority()) {
                        return result;
                    }
                } else {
                    // Both or neither are members: plain ascending priority, with equal values
                    // tied.
                    if (priorityItem.getPriority() < priorityItem2.getPriority()) {
                        return result;
                    }
                    if (priorityItem.getPriority() <= priorityItem2.getPriority()) {
                        return 0;
                    }
                }
                return 1;
            }
            case 8: {
                Label label = (Label) obj;
                Label label2 = (Label) obj2;
                // Dereferences both labels so a null argument throws NullPointerException before
                // any other work.
                label.getClass();
                label2.getClass();
                LabelLayer labelLayer = (LabelLayer) this.delegate;
                // Mode 8: a label on the layer's currentFloor sorts after one that is not; result
                // starts at 1 so that case returns it directly.
                boolean onFloor = label.isOnFloor(labelLayer.currentFloor);
                int result = 1;
                if (!onFloor || label2.isOnFloor(labelLayer.currentFloor)) {
                    if (label.isOnFloor(labelLayer.currentFloor) || !label2.isOnFloor(labelLayer.currentFloor)) {
                        // Same floor status: ascending y of the geometry anchor, e.g. 12.0 against
                        // 30.5 reaches result = -1 by falling through.
                        float f = new NTVector2(label.geometry.anchor).y;
                        float f2 = new NTVector2(label2.geometry.anchor).y;
                        if (f > f2) {
                            return result;
                        }
                        if (f == f2) {
                            return 0;
                        }
                    }
                    result = -1;
                }
                return result;
            }
            case 9: {
                ClassRanker classRanker = (ClassRanker) this.delegate;
                // Mode 9: lower rank first, computed as a plain int subtraction; equal ranks fall
                // back to the fully qualified class names, so only same-class objects of equal
                // rank tie.
                int difference = classRanker.rank(obj) - classRanker.rank(obj2);
                return difference == 0 ? obj.getClass().getName().compareTo(obj2.getClass().getName()) : difference;
            }
            case 10: {
                MapSpotLetteringLayer mapSpotLetteringLayer = (MapSpotLetteringLayer) obj;
                MapSpotLetteringLayer mapSpotLetteringLayer2 = (MapSpotLetteringLayer) obj2;
                RoutePosition routeStatus = mapSpotLetteringLayer.currentRouteStatus();
                RoutePosition alongRoute = RoutePosition.ALONG_ROUTE;
                RoutePosition offRoute = RoutePosition.OFF_ROUTE;
                int result = -1;
                // Mode 10: an item ALONG_ROUTE beats one OFF_ROUTE and the reverse pairing gives
                // 1; every other status pair goes on to priority.
                if (routeStatus != alongRoute || mapSpotLetteringLayer2.currentRouteStatus() != offRoute) {
                    if (mapSpotLetteringLayer.currentRouteStatus() != offRoute || mapSpotLetteringLayer2.currentRouteStatus() != alongRoute) {
                        // Equal priority: members of the group's items list go first; if only the
                        // second is a member the result is 1, otherwise 0.
                        if (mapSpotLetteringLayer.getPriority() == mapSpotLetteringLayer2.getPriority()) {
                            MapSpotLetteringGroup mapSpotLetteringGroup = (MapSpotLetteringGroup) this.delegate;
                            boolean contains = mapSpotLetteringGroup.items.contains(mapSpotLetteringLayer);
                            List items = mapSpotLetteringGroup.items;
                            if (contains && !items.contains(mapSpotLetteringLayer2)) {
                                return result;
                            }
                            if (items.contains(mapSpotLetteringLayer) || !items.contains(mapSpotLetteringLayer2)) {
                                return 0;
                            }
                        } else {
                            // Different priority: the higher one goes first.
                            if (mapSpotLetteringLayer.getPriority() > mapSpotLetteringLayer2.getPriority()) {
                                return result;
                            }
                            if (mapSpotLetteringLayer.getPriority() >= mapSpotLetteringLayer2.getPriority()) {
                                return 0;
                            }
                        }
                    }
                    result = 1;
                }
                return result;
            }
            default: {
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                // Default mode, for any type outside 0 to 10: ordered by the boolean field A with
                // false before true, then unpressed before pressed, then by position among the
                // toggle group's children.
                int result = Boolean.valueOf(materialButton.A).compareTo(Boolean.valueOf(materialButton2.A));
                if (result == 0) {
                    result = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (result == 0) {
                        ViewGroup toggleGroup = (MaterialButtonToggleGroup) this.delegate;
                        // indexOfChild gives -1 for a button outside the group, so such a button
                        // sorts before every child.
                        result = Integer.valueOf(toggleGroup.indexOfChild(materialButton)).compareTo(Integer.valueOf(toggleGroup.indexOfChild(materialButton2)));
                    }
                }
                return result;
            }
        }
    }
}
