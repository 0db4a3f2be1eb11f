/*
 * Builds a tree of workflow steps in which each node wraps one lwfphistorystep with its hsid,
 * status and an array of child nodes. Current steps are cloned into history-step form so every
 * node holds the same type. The depth-limited constructor links children whose prevId equals a
 * parent's hsid and recurses, while the list constructor attaches one flat level. The underscore
 * methods read or prune the direct children by steptype, using null rather than an empty list or
 * array for none.
 */
package com.quarador.LWFP.BLL.Object;

import com.quarador.LEAP.Base.IO.IGnoreJSONSerialize;
import com.quarador.LWFP.BLL.WFUtil;
import com.quarador.LWFP.BO.Extend.lwfpaction;
import com.quarador.LWFP.BO.Extend.lwfpcurrentstep;
import com.quarador.LWFP.BO.Extend.lwfpflow;
import com.quarador.LWFP.BO.Extend.lwfphistorystep;

import java.util.ArrayList;
import java.util.List;

public class StepChain
{
	private String hsid = null;
	private Integer stepstatus;
	private lwfphistorystep step = null;
	private StepChain[] nextSteps = null;

	public StepChain()
	{
	}

	/**
	 * hsid takes the current step's csid; nextSteps stays null, so current steps are always
	 * leaves.
	 */
	private StepChain(lwfpcurrentstep step)
	{
		this.hsid = step.getcsid();
		this.stepstatus = step.getstatus();
		this.step = new lwfphistorystep().clone2(step);
	}

	private StepChain(lwfphistorystep step)
	{
		this.hsid = step.gethsid();
		this.stepstatus = step.getstatus();
		this.step = step;
	}

	/**
	 * Attaches one level only: current steps come first, then history steps, and none of them get
	 * children of their own.
	 */
	public StepChain(lwfphistorystep step, List<lwfphistorystep> hissteps, List<lwfpcurrentstep> curSteps)
	{
		this.hsid = step.gethsid();
		this.stepstatus = step.getstatus();
		this.step = step;
		List<StepChain> lst = new ArrayList<StepChain>();
		if(curSteps != null && !curSteps.isEmpty())
		{
			for(int i=0; i < curSteps.size(); i++)
			{
				lst.add(new StepChain(curSteps.get(i)));
			}
		}
		if(hissteps != null && !hissteps.isEmpty())
		{
			for(int i=0; i < hissteps.size(); i++)
			{
				lst.add(new StepChain(hissteps.get(i)));
			}
		}
		if(!lst.isEmpty())
		{
			nextSteps = lst.toArray(new StepChain[lst.size()]);
		}
	}

	public StepChain(lwfphistorystep step, lwfphistorystep[] allHisSteps, lwfpcurrentstep[] allCurSteps, Integer maxChildLevel)
	{
		this.hsid = step.gethsid();
		this.stepstatus = step.getstatus();
		this.step = step;
		// maxChildLevel is the remaining depth: with 2, the children are built with 1 and attach
		// grandchildren with 0, and those grandchildren get no children; null or 0 attaches
		// nothing.
		if(maxChildLevel != null && maxChildLevel > 0)
		{
			this.attachChildSteps(allHisSteps, allCurSteps, maxChildLevel - 1);
		}
	}

	/**
	 * Collects the direct children whose steptype is 0 as lwfpcurrentstep clones; returns null
	 * when there are no children or none match.
	 */
	public List<lwfpcurrentstep> _getNextCurrentSteps()
	{
		List<lwfpcurrentstep> lst = null;
		if(this.nextSteps == null)
		{
			lst = null;
		}
		else
		{
			lst = new ArrayList<lwfpcurrentstep>();
			for(int i=0; i<this.nextSteps.length; i++)
			{
				lwfphistorystep tmp = this.nextSteps[i].getStep();
				if(tmp.getsteptype() == 0)
				{
					lst.add(new lwfpcurrentstep().clone2(tmp));
				}
			}
			if(lst.isEmpty())
			{
				lst = null;
			}
		}
		return lst;
	}

	/**
	 * 如果在相邻步骤且是自己经办的抄送步骤 并且设置为仅显示一次则排除；
	 */
	public void _excludeCCToOwenNext(lwfpflow flow, String userflag)
	{
		if(this.nextSteps != null)
		{
			List<StepChain> lst = new ArrayList<StepChain>();
			for(int i=0; i < this.nextSteps.length; i++)
			{
				StepChain chain = this.nextSteps[i];
				lwfphistorystep tmp = chain.getStep();
				if(tmp.getsteptype() == 0)
				{
					String curOwner = tmp.getowner();
					String preOwner = this.step.getowner();
					// A type-0 child is dropped only if its owner, this step's owner and userflag
					// are all non-null and equal and its enter action has onlycc set to 1.
					if(curOwner != null && preOwner != null && curOwner.equals(preOwner) && curOwner.equals(userflag))
					{
						lwfpaction action = WFUtil.getAction(flow, tmp.getenteractionid());
						if(action.getonlycc() != null && action.getonlycc() == 1)
						{
							continue;
						}
					}
				}
				lst.add(chain);
			}
			// An emptied list resets nextSteps to null, keeping null as the only form of no
			// children.
			if(lst.isEmpty())
			{
				this.nextSteps = null;
			}
			else
			{
				this.nextSteps = lst.toArray(new StepChain[lst.size()]);
			}
		}
	}

	/**
	 * Same filtering as _getNextCurrentSteps but keeps steptype 1 and returns the step objects
	 * themselves, not clones.
	 */
	public List<lwfphistorystep> _getNextHistorySteps()
	{
		List<lwfphistorystep> lst = null;
		if(this.nextSteps == null)
		{
			lst = null;
		}
		else
		{
			lst = new ArrayList<lwfphistorystep>();
			for(int i=0; i<this.nextSteps.length; i++)
			{
				lwfphistorystep tmp = this.nextSteps[i].getStep();
				if(tmp.getsteptype() == 1)
				{
					lst.add(tmp);
				}
			}
			if(lst.isEmpty())
			{
				lst = null;
			}
		}
		return lst;
	}

	private void attachChildSteps(lwfphistorystep[] allHisSteps, lwfpcurrentstep[] allCurSteps, Integer maxChildLevel)
	{
		// A step of type 0 never gets children, and its nextSteps is left untouched.
		if(this.step.getsteptype() != 0)
		{
			List<StepChain> lst = new ArrayList<StepChain>();
			if(allCurSteps != null && allCurSteps.length > 0)
			{
				for(int i=0; i<allCurSteps.length; i++)
				{
					lwfpcurrentstep tmp = allCurSteps[i];
					// Current-step matches are added before history matches, so in nextSteps they
					// always come first.
					if(tmp.getPrevId() != null && tmp.getPrevId().equals(this.hsid))
					{
						lst.add(new StepChain(tmp));
					}
				}
			}
			if(allHisSteps != null && allHisSteps.length > 0)
			{
				for(int i=0; i<allHisSteps.length; i++)
				{
					lwfphistorystep tmp = allHisSteps[i];
					if(tmp.getPrevId() != null && tmp.getPrevId().equals(this.hsid))
					{
						// maxChildLevel has already been reduced by one, which bounds the
						// recursion.
						lst.add(new StepChain(tmp, allHisSteps, allCurSteps, maxChildLevel));
					}
				}
			}
			if(lst.isEmpty())
			{
				this.nextSteps = null;
			}
			else
			{
				this.nextSteps = lst.toArray(new StepChain[lst.size()]);
			}
		}
	}

	public String getHSID()
	{
		return hsid;
	}

	public void setHSID(String hsid)
	{
		this.hsid = hsid;
	}

	public Integer getStepstatus()
	{
		return stepstatus;
	}

	public void setStepstatus(Integer stepstatus)
	{
		this.stepstatus = stepstatus;
	}
	
	@IGnoreJSONSerialize
	public lwfphistorystep getStep()
	{
		return step;
	}

	public void setStep(lwfphistorystep step)
	{
		this.step = step;
	}

	public StepChain[] getNextSteps()
	{
		return nextSteps;
	}

	public void setNextSteps(StepChain[] nextSteps)
	{
		this.nextSteps = nextSteps;
	}
}
