package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.base.DSMDouble;
import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Сущность
 * - Критерий 
 * 
 */
public class Criterion {
	/**
	 * The id keys this criterion in every StateClient branch read here and is sent as "id" in each
	 * "crt" request. Setters never write those branches themselves; they send a request and then
	 * fire an event.
	 */
	protected long id = 0;
	
	protected Criterion(long id){
		this.id=id;
	}
	
	/**
	 * @return id критерия
	 */
	public long getId(){
		return id;
	}
	
	/**
	 * @return название
	 */
	public String getName(){
		return (String)StateClient.getBranchMap("crits",id).get("name");
	}
	
	/**
	 * @param name новое название
	 */
	public void setName(String name) {
		String[] params = new String[]{"id","name"};
		Object[] values = new Object[]{id,name};
		WebDSMConnector.sendRequest("crt","set_name",params, values);
		// The event goes out after the request is sent. Name and description changes are
		// DESCRIPTIVE, while the scale, score, weight and function changes below are RATABLE.
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.DESCRIPTIVE));
	}

	/**
	 * @return описание
	 */
	public String getDescription(){
		return (String)StateClient.getBranchMap("crits",id).get("description");
	}
	
	/**
	 * @param description новое описание
	 */
	public void setDescription(String description) {
		String[] params = new String[]{"id","description"};
		Object[] values = new Object[]{id,description};
		WebDSMConnector.sendRequest("crt","set_description",params, values);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.DESCRIPTIVE));
	}
	
	/**
	 * @return parent_id
	 */
	public long getParentId(){
		// Unboxes the Long, so a missing "parent_id" throws NullPointerException. isRoot treats
		// parent id 0 as having no parent.
		return (Long)StateClient.getBranchMap("crits",id).get("parent_id");
	}
	
	/**
	 * @return является ли критерий корневым
	 */
	public boolean isRoot(){
		return (getParentId()==0);
	}

	/**
	 * @return является ли критерий листом
	 */
	public boolean isLeaf(){
		// A missing "is_leaf" throws on unboxing rather than defaulting to false.
		return (Boolean)StateClient.getBranchMap("crits",id).get("is_leaf");
	}

	/**
	 * @param name
	 * @return один из параметров критерия
	 */
	public Object getParam(String name){
		return StateClient.getBranchMap("crits_params",id).get(name);
	}

	/**
	 * @param param
	 * @param value
	 * установка одного из параметров критерия
	 */
	public void setParam(String param, Object value) {
		// Fires no event. The setters below that go through setParam fire their own RATABLE event
		// afterwards, while direct callers notify no one.
		String[] params = new String[]{"id","param","value"};
		Object[] values = new Object[]{id,param,value};
		WebDSMConnector.sendRequest("crt","set_param",params, values);
	}

	// получение типа оценок 
	public int getRateType(){
		Model m = Model.getInstance();
		int  type = m.getCurrentMethodType();
		// "weighting" holds the weighting procedure code and must be present, since the Integer is
		// unboxed.
		int wproc = (Integer)StateClient.getBranchMap("crits_params",id).get("weighting");
		return Helper.getRateType(isLeaf(), type, wproc);
	}

	/**
	 * @param rateType
	 * Установка процедуры взвешивания критерия (fuzzy и random оценки передаются как прямые).
	 */
	public void setWeightingProc(int rateType){
		// Procedure codes 1 to 5 share their numbers with R_DIRECT to R_SWING, so those rate types
		// are sent unchanged. Fuzzy and random direct ratings have no procedure of their own and
		// are sent as 1. For example, R_FUZZY_DIRECT (6) becomes 1 while R_PAIRWISE (4) stays 4.
		// No event is fired.
		int wpType = rateType;
		if(rateType==Helper.R_FUZZY_DIRECT || rateType==Helper.R_RAND_DIRECT) wpType=1;
		String[] params = new String[]{"id","wp_type"};
		Object[] values = new Object[]{id,wpType};
		WebDSMConnector.sendRequest("crt","set_weighting_proc",params, values);
	}

	/**
	 * @return left
	 */
	public double getLeftBound(){
		return (Double)getParam("scale_bound_l");
	}

	/**
	 * @return right
	 */
	public double getRightBound(){
		return (Double)getParam("scale_bound_r");
	}
	
	/**
	 * @return является ли критерий картографическим
	 */
	public boolean isMapCriterion() {
		// Unlike the other boolean getters, a missing "is_map" gives false instead of throwing.
		Boolean fl = (Boolean)getParam("is_map");
		if(fl!=null) return fl.booleanValue();
		return false;
	}

	/**
	 * @return ед. измерения
	 */
	public String getUnits(){
		return (String)getParam("units");
	}

	/**
	 * @param units новые ед. измерения
	 */
	public void setUnits(String units) {
		setParam("units",units);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * @return мин. значение шкалы
	 */
	public Double getScaleMin(){
		// Returns the boxed Double, so an unset minimum comes back as null; getLeftBound and
		// getRightBound unbox and throw instead.
		return (Double)getParam("scale_min");
	}
	
	/**
	 * @param value новое мин. значение шкалы
	 */
	public void setScaleMin(double value){
		setParam("scale_min",value);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}

	/**
	 * @return макс. значение шкалы
	 */
	public Double getScaleMax(){
		return (Double)getParam("scale_max");
	}
	
	/**
	 * @param value новое макс. значение шкалы
	 */
	public void setScaleMax(double value){
		setParam("scale_max",value);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * @return использует ли критерий локальную шкалу
	 */
	public boolean	getScaleIsLocal(){
		return (Boolean)getParam("is_local");
	}
	
	/**
	 * @param value новое значение для поля "использует ли критерий локальную шкалу"
	 */
	public void setScaleIsLocal(boolean value){
		setParam("is_local",value);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * @return является ли шкала критерия позитивной
	 */
	public boolean getScaleIsPositive(){
		return (Boolean)getParam("is_positive");
	}
	
	/**
	 * @param value новое значение свойства шкалы критерия (позитивное или нет)
	 */
	public void setScaleIsPositive(boolean value){
		setParam("is_positive", value);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * @param approach
	 * @return дефаззификация
	 */
	public HashMap<Long,Double> calculateDefuzzification(int approach){
		// The request goes to the model ("mod") and carries no criterion id, so the result does
		// not depend on which criterion is asked. Keys come back as strings and are parsed into
		// Long ids; a non-numeric key throws NumberFormatException.
		String[] params = new String[]{"approach"};
		Object[] values = new Object[]{approach};
		HashMap<String, Object> altData = WebDSMConnector.sendRequest("mod","defuzzificate",params,values);
		HashMap<Long,Double> rez = new HashMap<Long,Double>();
		Iterator<String> it = altData.keySet().iterator();
		String aid=null;
		while(it.hasNext()){
			aid = it.next();
			rez.put(Long.parseLong(aid), (Double)altData.get(aid));
		}
		return rez;
	}
	
	/**
	 * @return список id всех доступных для критерия весовых групп
	 */
	public ArrayList<Long> getWeightsGroups(){
		String[] params = new String[]{"id"};
		Object[] values = new Object[]{id};
		HashMap<String, Object> rez = WebDSMConnector.sendRequest("crt", "get_weighting_groups", params, values);
		// Unchecked cast: the elements are assumed to be Long ids of weighting groups.
		return (ArrayList<Long>)rez.get("result");
	}
	
	/**
	 * @param wgId ID добавляемой весовой группы
	 */
	public void setWeightsGroup(Long wgId){
		String[] params = new String[]{"id","weighting_group_id"};
		Object[] values = new Object[]{id,wgId};
		WebDSMConnector.sendRequest("crt","set_weighting_group",params, values);
		// Changing the group notifies listeners of all criteria, not just this one.
		Model.getInstance().fireAllCriteriaChangedEvent();
	}
	
	/**
	 * @return базовый вес критерия
	 */
	public DSMValue getWeight(){
		// The "weights" branch holds three forms per criterion, under "base", "norm" and "model".
		// Each is converted by ConverterClient.outTransfer.
		HashMap<String,Object> w = StateClient.getBranchMap("weights", id);
		return ConverterClient.outTransfer((HashMap<String,Object>)w.get("base"));
	}

	/**
	 * @return нормированный вес критерия
	 */
	public DSMValue getWeightNorm(){
		HashMap<String,Object> w = StateClient.getBranchMap("weights", id);
		return ConverterClient.outTransfer((HashMap<String,Object>)w.get("norm"));
	}
	
	/**
	 * @return вес критерия в модели
	 */
	public DSMValue getWeightInModel(){
		HashMap<String,Object> w = StateClient.getBranchMap("weights", id);
		return ConverterClient.outTransfer((HashMap<String,Object>)w.get("model"));
	}
	
	public Double getPwWeight(Criterion child1, Criterion child2){
		// "pairwise_weights" is nested as parent id, then child1 id, then child2 id, holding a
		// Double. Null is returned when the matrix, the row or the cell is absent.
		HashMap<Long,Object> ws = (HashMap<Long,Object>)StateClient.getBranch("pairwise_weights");
		HashMap<Long,Object> matrix = (HashMap<Long,Object>)ws.get(id);
		if(matrix!=null){
			HashMap<Long,Object> row = (HashMap<Long,Object>)matrix.get(child1.getId());
			if(row!=null) return (Double)row.get(child2.getId());
		}
		return null;
	}

	/**
	 * @param weight базовый вес критерия
	 */
	public void setWeight(DSMValue weight) {
		HashMap<String,Object> w = ConverterClient.inTransfer(weight);
		String[] params = new String[]{"id","weight"};
		Object[] values = new Object[]{id,w};
		WebDSMConnector.sendRequest("crt","set_weight",params, values);
		// Besides this criterion, leaf listeners are notified, as in setPwWeights and setPwScores.
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
		Model.getInstance().fireLeafsChangedEvent();
	}
	
	/**
	 * @param weights веса
	 */
	public void setWeights(HashMap<Long,DSMValue> weights){
		// Each weight is converted before sending and the keys pass through unchanged. An empty
		// map still sends a request and fires the all-criteria event.
		HashMap<Long,HashMap<String,Object>> ws = new HashMap<Long,HashMap<String,Object>>();
		Iterator<Long> it = weights.keySet().iterator();
		Long key=null;
		DSMValue val=null;
		while(it.hasNext()){
			key=it.next();
			val = weights.get(key);
			ws.put(key, ConverterClient.inTransfer(val));
		}
		String[] params = new String[]{"id","weights"};
		Object[] values = new Object[]{id, ws};
		WebDSMConnector.sendRequest("crt", "set_weights", params, values);
		Model.getInstance().fireAllCriteriaChangedEvent();
	}
	
	/**
	 * @param weights попарные веса дочерних критериев
	 */
	public void setPwWeights(HashMap<Long,HashMap<Long,Double>> weights){
		
		String[] params = new String[]{"id","weights"};
		Object[] values = new Object[]{id, weights};
		WebDSMConnector.sendRequest("crt","set_pw_weights",params, values);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
		Model.getInstance().fireLeafsChangedEvent();
	}
	
	/**
	 * @param altId id альтернативы, оценку для которой хотим получить
	 * @return оценка для альтернативы по критерию
	 */
	public DSMValue getScore(long altId){
		// "perf_table" maps a criterion id to a row keyed by alternative id. Null means the
		// alternative has no score for this criterion.
		HashMap<Long,Object> pt = (HashMap<Long,Object>)StateClient.getBranch("perf_table");
		HashMap<Long,Object> scs = (HashMap<Long,Object>)pt.get(id);
		Object sc = scs.get(altId);
		if(sc!=null) return ConverterClient.outTransfer((HashMap<String,Object>)sc);
		else return null;
	}
	
	public DSMDouble getScoreDouble(long altId){
		HashMap<Long,Object> pt = (HashMap<Long,Object>)StateClient.getBranch("perf_table");
		HashMap<Long,Object> scs = (HashMap<Long,Object>)pt.get(id);
		Object sc = scs.get(altId);
		// Same lookup as getScore, but the stored value is reduced to one double by
		// ConverterClient.outTransferGetDouble.
		if(sc!=null) return new DSMDouble(ConverterClient.outTransferGetDouble((HashMap<String,Object>)sc));
		else return null;
	}
	
	public Double getPwScore(Alternative alt1, Alternative alt2){
		// Same nesting as getPwWeight, with this criterion as the outer key and two alternative
		// ids inside. Here a missing branch also yields null.
		HashMap<Long,Object> ws = (HashMap<Long,Object>)StateClient.getBranch("pairwise_scores");
		if(ws!=null){
			HashMap<Long,Object> matrix = (HashMap<Long,Object>)ws.get(id);
			if(matrix!=null){
				HashMap<Long,Object> row = (HashMap<Long,Object>)matrix.get(alt1.getId());
				if(row!=null) return (Double)row.get(alt2.getId());
			}
		}
		return null;
	}
	
	/**
	 * @param altId id альтернативы
	 * @param score оценка по критерию
	 */
	public void setScore(long altId, DSMValue score){
		HashMap<String,Object> sc = ConverterClient.inTransfer(score);
		String[] params = new String[]{"id","alt_id","score"};
		Object[] values = new Object[]{id,altId,sc};
		WebDSMConnector.sendRequest("crt","set_score",params, values);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * @param scores оценки
	 */
	public void setScores(HashMap<Long,DSMValue> scores){
		HashMap<Long,HashMap<String,Object>> scs = new HashMap<Long,HashMap<String,Object>>();
		Iterator<Long> it = scores.keySet().iterator();
		Long key=null;
		DSMValue val=null;
		while(it.hasNext()){
			key=it.next();
			val = scores.get(key);
			scs.put(key, ConverterClient.inTransfer(val));
		}
		String[] params = new String[]{"id","scores"};
		Object[] values = new Object[]{id, scs};
		WebDSMConnector.sendRequest("crt", "set_scores", params, values);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	public void setPwScores(HashMap<Long,HashMap<Long,Double>> scores){
		String[] params = new String[]{"id","scores"};
		Object[] values = new Object[]{id, scores};
		WebDSMConnector.sendRequest("crt","set_pw_scores",params, values);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
		Model.getInstance().fireLeafsChangedEvent();
	}
	
	/**
	 * @param category категория
	 * @return левая оценка на указанную категорию
	 */
	public Double getCatScoreLeft(Category category){
		// "cat_perf_table" maps a criterion id to a category id to a map with "left", "right" and
		// "center". Any missing level gives null.
		HashMap<Long,Object> cpt = (HashMap<Long,Object>)StateClient.getBranch("cat_perf_table");
		HashMap<Long,Object> scs = (HashMap<Long,Object>)cpt.get(id);
		if(scs!=null){
			Object sc = scs.get(category.getId());
			if(sc!=null) return ((Double)(((HashMap<String,Object>)sc).get("left")));
		}
		return null;
	}

	/**
	 * @param category категория
	 * @return правая оценка на указанную категорию
	 */
	public Double getCatScoreRight(Category category){
		HashMap<Long,Object> cpt = (HashMap<Long,Object>)StateClient.getBranch("cat_perf_table");
		HashMap<Long,Object> scs = (HashMap<Long,Object>)cpt.get(id);
		if(scs!=null){
		Object sc = scs.get(category.getId());
		if(sc!=null) return ((Double)(((HashMap<String,Object>)sc).get("right")));
		}
		return null;
	}

	/**
	 * @param category
	 * @return центральная оценка на указанную категорию
	 */
	public Double getCatScoreCenter(Category category){
		HashMap<Long,Object> cpt = (HashMap<Long,Object>)StateClient.getBranch("cat_perf_table");
		HashMap<Long,Object> scs = (HashMap<Long,Object>)cpt.get(id);
		if(scs!=null){
			Object sc = scs.get(category.getId());
			if(sc!=null) return ((Double)(((HashMap<String,Object>)sc).get("center")));
		}
		return null;
	}
	
	/**
	 * @param cat категория
	 * @param score оценка
	 */
	public void setCatScoreLeft(Category cat, Double score){
		// Category scores are set only on leaf criteria. On any other criterion the call does
		// nothing and fires no event.
		if(isLeaf()){
			String[] params = new String[]{"id","cat_id","score"};
			Object[] values = new Object[]{id,cat.getId(),score};
			WebDSMConnector.sendRequest("crt","set_cat_score_left",params, values);
			Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
		}
	}

	/**
	 * @param cat категория
	 * @param score оценка
	 */
	public void setCatScoreRight(Category cat, Double score){
		if(isLeaf()){
			String[] params = new String[]{"id","cat_id","score"};
			Object[] values = new Object[]{id,cat.getId(),score};
			WebDSMConnector.sendRequest("crt","set_cat_score_righ",params, values);
			Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
		}
	}
	
	public void setCatScoreCentr(Category cat, Double score){
		if(isLeaf()){
			String[] params = new String[]{"id","cat_id","score"};
			Object[] values = new Object[]{id,cat.getId(),score};
			WebDSMConnector.sendRequest("crt","set_cat_score_centr",params, values);
			Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
		}
	}
	
	/**
	 * @return тип функции ценности
	 */
	public int getValueFuncType() {
		return (Integer)getParam("vf_type");
	}

	/**
	 * @param vfType тип функции ценности
	 */
	public void setValueFuncType(int vfType){
		setParam("vf_type", vfType);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * @return коэффициент k при использовании экспоненциальной функции ценности
	 */
	public double getValueFuncExpK(){
		return (Double)getParam("vf_exp_k");
	}
	
	/**
	 * @param fnExpK коэффициент k при использовании экспоненциальной функции ценности
	 */
	public void setValueFuncExpK(double fnExpK){
		setParam("vf_exp_k",fnExpK);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	public ArrayList<Point2D> getValueFuncPwPoints(){
		return (ArrayList<Point2D>)getParam("vf_pw_points");
	}
	
	/**
	 * @param points точки кусочно-линейной функции ценности
	 */
	public void setValueFuncPwPoints(ArrayList<Point2D> points){
		setParam("vf_pw_points",points);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * @param value значение на входе в функцию ценности
	 * @return расчитанное значение функции ценности
	 */
	public DSMValue calcValueFunc(DSMValue value){
		String[] params = new String[]{"id","value"};
		Object[] values = new Object[]{id,ConverterClient.inTransfer(value)};
		HashMap<String, Object> rez = WebDSMConnector.sendRequest("crt", "vf_calc", params,values);
		return ConverterClient.outTransfer((HashMap<String,Object>)rez.get("result"));
	}

	/**
	 * @return тип функции предпочтения
	 */
	public int getPrefFuncType() {
		return (Integer)getParam("pf_type");
	}

	/**
	 * @param pfType тип функции предпочтения
	 */
	public void setPrefFuncType(int pfType){
		setParam("pf_type", pfType);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}

	
	/**
	 * @return параметр p
	 */
	public double getPrefFuncP(){
		return (Double)getParam("pf_p");
	}

	/**
	 * @return параметр q
	 */
	public double getPrefFuncQ(){
		return (Double)getParam("pf_q");
	}

	/**
	 * @param p параметр p
	 */
	public void setPrefFuncP(double p){
		setParam("pf_p", p);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}
	
	/**
	 * @param p параметр p
	 * @param q параметр q
	 */
	public void setPrefFuncPQ(double p, double q){
		// p and q travel together as one two-element array under "pf_pq", whereas setPrefFuncP
		// sends only p under "pf_p".
		setParam("pf_pq", new double[]{p,q});
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}

	/**
	 * @return выражены ли в процентах разность оценок, используемая в расчете предпочтений
	 */
	public boolean getPrefFuncIsPercent() {
		return (Boolean)getParam("pf_percents");
	}

	/**
	 * @param isPercents выражены ли в процентах разность оценок, используемая в расчете предпочтений
	 */
	public void setPrefFuncIsPercent(boolean isPercents){
		setParam("pf_percents", isPercents);
		Model.getInstance().fireCriterionChangedEvent(new CriterionChangedEvent(this,CriterionChangedEvent.ChangeType.RATABLE));
	}

	/**
	 * @param value
	 * @return рассчитанное значение функции предпочтений
	 */
	public Double calcPrefFunc(double value){
		String[] params = new String[]{"id","value"};
		Object[] values = new Object[]{id,value};
		HashMap<String, Object> rez = WebDSMConnector.sendRequest("crt", "pf_calc", params,values);
		return (Double)rez.get("result");
	}

	/**
	 * @return оценка идеальной точки по критерию
	 */
	public double getIdealPointScore(){
		// "results" holds maps keyed by criterion id under "p_id" and "p_aid". A criterion without
		// an entry throws NullPointerException on unboxing.
		HashMap<Long, Double> pId = (HashMap<Long, Double>)StateClient.getBranchMap("results").get("p_id");
		return pId.get(id);
	}
	
	/**
	 * @return оценка анти-идеальной точки по критерию
	 */
	public double getAntiIdealPointScore(){
		HashMap<Long, Double> pAid = (HashMap<Long, Double>)StateClient.getBranchMap("results").get("p_aid");
		return pAid.get(id);
	}
	
	@Override
	public String toString(){
		// Returns null when the "crits" branch has no name.
		return getName();
	}
	
}
