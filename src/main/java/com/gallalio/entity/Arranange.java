/*
 * Holds a reply whose result carries five lists of HomeEntity.CurrentCourse entries, a through e,
 * together with a public weeksSchedule field. It extends BaseEntity, and its result is reached
 * through getters and setters.
 */
package com.gallalio.entity;

import java.util.List;

public class Arranange extends BaseEntity{
	public final String tag2 = "resultCode";
	
	/**
	 * ArranangeResult is a non-static inner class, so code outside Arranange must create it
	 * through an existing Arranange instance. Each of its five lists stays null until its setter
	 * is called.
	 */
	public class ArranangeResult {
		private List<HomeEntity.CurrentCourse> a;
		private List<HomeEntity.CurrentCourse> b;
		private List<HomeEntity.CurrentCourse> c;
		private List<HomeEntity.CurrentCourse> d;
		private List<HomeEntity.CurrentCourse> e;
		public List<HomeEntity.CurrentCourse> getA() {
			return a;
		}
		public void setA(List<HomeEntity.CurrentCourse> a) {
			this.a = a;
		}
		public List<HomeEntity.CurrentCourse> getB() {
			return b;
		}
		public void setB(List<HomeEntity.CurrentCourse> b) {
			this.b = b;
		}
		public List<HomeEntity.CurrentCourse> getC() {
			return c;
		}
		public void setC(List<HomeEntity.CurrentCourse> c) {
			this.c = c;
		}
		public List<HomeEntity.CurrentCourse> getD() {
			return d;
		}
		public void setD(List<HomeEntity.CurrentCourse> d) {
			this.d = d;
		}
		public List<HomeEntity.CurrentCourse> getE() {
			return e;
		}
		public void setE(List<HomeEntity.CurrentCourse> e) {
			this.e = e;
		}
	}
	
	/**
	 * weeksSchedule is read and written directly, unlike result, and it stays null until assigned.
	 */
	public  HomeEntity.WeeksSchedule  weeksSchedule;
	private ArranangeResult result;

	public Arranange() {
	}

	
	/**
	 * Stores the given object as it is, without copying it, and accepts null.
	 */
	public Arranange(ArranangeResult result) {
		this.result = result;
	}
	
	public ArranangeResult getResult() {
		return result;
	}
	public void setResult(ArranangeResult result) {
		this.result = result;
	}
	
	

}
