/*
 * Solves a transportation problem by improving a shipping plan cell by cell. init stores the costs
 * with a row per supplier and a column per consumer, and allocates the plan and evaluation grids.
 * run then fills a first plan by the north-west corner rule. It repeatedly moves goods around a
 * closed row/column cycle until no empty cell promises a saving. Each plan is written both to
 * standard output and to the attached Printer.
 */
package org.dalnonex.transportation_problem;

import java.util.ArrayList;
import java.util.Arrays;

public class PotentialAlgorithmV2 {
	public int[][] aCost;
	public int[] aDemand;
	public int[] aSupply;
	String info;
	public Printer printer;
	
	
	/**
	 * Plan rows follow suppliers, so n is the supply count.
	 */
	private void setSupply(int[] s){
        aSupply = s;
        n=aSupply.length;
	}
	
	public int n;
	/**
	 * Plan columns follow consumers, so m is the demand count.
	 */
	private void setDemand(int[] d){
        aDemand = d;
        m=aDemand.length;
	}
	private void setCost(int[][] cost){
        aCost = cost;
	}
	
	public int m;
    
    /**
     * Used as the bound for the maximum and minimum searches; notOptimal negates it as a double.
     */
    public int veryLarge=Integer.MAX_VALUE;
    
    /**
     * Per-cell evaluation from getDual: -1 on occupied cells, otherwise the cost saved per unit
     * shipped into that empty cell.
     */
    public int[][] aDual;
    
    /**
     * Current plan; a zero entry counts as an empty cell everywhere, including the cycle search.
     */
    public int[][] aRoute;
    
    /**
     * Cell chosen by notOptimal for the next move, -1 until one is chosen.
     */
    public int pivotN;
    
    public int pivotM;
    
    /**
     * The setters run before allocation because n and m come from the supply and demand lengths.
     */
    public void init(int[][] cost, int[] supplier, int[] consumer) {
    	setCost(cost);
    	setSupply(supplier);
    	setDemand(consumer);
    	
		aDual=new int[n][m];
		aRoute=new int[n][m];
		
		pivotM=-1;
		pivotN=-1;
	}
    
    /**
     * Recomputes evaluations first so empty cells show current values; nCost sums cost times
     * amount over every cell.
     */
    public void printOut()
    {
    	getDual();
    	
    	int     nCost=0;
        System.out.println();
        info = String.format("DEMAND %s SUPPLY\n", printSpace(8));
        System.out.format(info);
        printer.print(info);
        
        for (int y :aDemand) {
            info = String.format("%d\t\t", y);
            System.out.format(info);
            printer.print(info);
        }
        System.out.println();
        printer.print("\r\n");
        
        for (int x=0;x<n;x++)
        {
            for (int y=0;y<m;y++)
            {        	
                nCost+=aCost[x][y]*aRoute[x][y];
                // Empty cells print their evaluation, occupied cells their shipped amount in
                // parentheses.
                if (0==aRoute[x][y]) {
                	info = String.format("[<%d> %d]\t\t",aCost[x][y],aDual[x][y]);
                    System.out.format(info);
                	printer.print(info);
                }
                else {
                	info = String.format("[<%d>(%d)]\t\t",aCost[x][y],aRoute[x][y]);
                    System.out.format(info);
                	printer.print(info);
                }
            }

            info = String.format(": %d\r\n",aSupply[x]);
            System.out.format(info);
        	printer.print(info);
        }
        info = String.format("Cost: %d\r\n", nCost);
        System.out.format(info);
    	printer.print(info);
    	
        System.out.println();
        printer.print("\r\n");
    }

	private String printSpace(int i) {
		StringBuilder s = new StringBuilder();
		for (int j=0;j<i;j++) {
			s.append('\t');
		}
		return s.toString();
	}

	/**
	 * Keeps the first cell on ties, since only a strictly greater value replaces it. Returns true
	 * only when the largest saving is positive.
	 */
	private boolean notOptimal()
    {
        double      nMax=-veryLarge;
        
        getDual();
        
        for (int u=0;u<n;u++)
        {
            for (int v=0;v<m;v++)
            {
                double x=aDual[u][v];
                if (x>nMax)
                {
                    nMax=x;
                    pivotN=u;
                    pivotM=v;
                }
            }
        }
        
        if (nMax>0)return true;
        
        return false;
    }
    
    // Evaluates every empty cell by the alternating cost sum along its cycle.
    private void getDual()
    {
        for (int u=0;u<n;u++)
        {
            for (int v=0;v<m;v++)
            {
                aDual[u][v]=-1;
                if (aRoute[u][v]==0) 
                {
                	ArrayList<int[]> aPath=findPath(u,v);
                	// z starts at -1, so the start cell's cost is subtracted, the next added and
                	// so on. Example: path costs 13, 16, 14, 7 give -13+16-14+7 = 6, a saving of 6
                	// per unit. With no cycle found the path holds only the start cell and the
                	// value is minus its cost.
                	int     z=-1;
                    int     x=0;
                    for (int[] w:aPath)
                    {
                        x+=z*aCost[w[0]][w[1]];
                        z*=-1;
                    }
                    aDual[u][v]=x;
                }
            }
        }
    }
    
    /**
     * Returns the start cell followed by a cycle through occupied cells, appended as the recursion
     * unwinds. The first cell added after the start shares its column, and the last shares its
     * row.
     */
    private ArrayList<int[]> findPath(int u,int v)
    {
    	ArrayList<int[]> aPath=new ArrayList<int[]>();
        
        aPath.add(new int[] {u,v});
        
        lookHorizontal(aPath,u,v,u,v);
        
        return aPath;
    }
    
    /**
     * Scans row u for another occupied cell. Reaching the start column v1 closes the cycle;
     * otherwise the search turns vertical from that cell.
     */
    private boolean lookHorizontal(ArrayList<int[]> aPath,int u,int v,int u1,int v1)
    {
        for (int i=0;i<m;i++)
        {
            if ((i!=v)&&( aRoute[u][i]!=0))
            {
                if (i==v1)
                {
                    aPath.add(new int[] {u,i});
                    return true;
                }
                if (lookVertical(aPath,u,i,u1,v1))
                {
                    aPath.add(new int[] {u,i});
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Scans column v for an occupied cell in another row and continues horizontally; a cycle only
     * closes in lookHorizontal.
     */
    private boolean lookVertical(ArrayList<int[]> aPath,int u,int v,int u1,int v1)
    {
        for (int i=0;i<n;i++)
        {
            if ((i!=u)&&( aRoute[i][v]!=0))
            {
                if (lookHorizontal(aPath,i,v,u1,v1))
                {
                    aPath.add(new int[] {i,v});
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Odd path cells lose the smallest amount found at odd positions and even cells, including the
     * pivot, gain it, so row and column totals stay unchanged. Example: odd amounts 50 and 30 move
     * 30, emptying the second cell.
     */
    private void betterOptimal()
    {
    	ArrayList<int[]> aPath=findPath(pivotN,pivotM);
        
        double nMin=veryLarge;
        
        for (int w=1;w<aPath.size();w+=2)
        {
            double     t=aRoute[aPath.get(w)[0]][aPath.get(w)[1]];
            if (t<nMin) nMin=t;
        }
        for (int w=1;w<aPath.size();w+=2)
        {
            aRoute[aPath.get(w)[0]][aPath.get(w)[1]]-=nMin;
            aRoute[aPath.get(w-1)[0]][aPath.get(w-1)[1]]+=nMin;
        }
    }

    /**
     * Clears the plan and evaluations so run can repeat on the same input.
     */
    public void run()
    {
        for (int i=0;i<n;i++) {
        	Arrays.fill(aRoute[i], 0);
        };
        
        for (int i=0;i<n;i++) {
        	Arrays.fill(aDual[i], -1);
        };
        northWest();
        pivotM=-1;
        pivotN=-1;
        
        printOut();

        while (notOptimal())
        {
        	String info = String.format("PIVOTING ON %d %d \r\n", pivotN, pivotM);
        	System.out.format(info);
        	printer.print(info);
            betterOptimal();
            printOut();
        }
        printer.print("FINISHED\r\n");
        System.out.println("FINISHED");
    }

    // Builds the initial plan with the north-west corner rule.
    private void northWest()
    {
        int   u=0;
        int   v=0;
        // aS accumulates what each column has received and aD what each row has sent. Each step
        // fills the current cell with the smaller of remaining demand and remaining supply. It
        // moves right when the column is satisfied, otherwise down, so a tie moves down. With
        // supply 70,80,110 and demand 50,70,60,80 the filled cells are 50, 20, 50, 30, 30, 80.
        int[] aS = new int[m];
        int[] aD = new int[n];
        
        while ((u<=n-1)&&(v<=m-1))
        {
            if((aDemand [v]-aS[v])<(aSupply[u]-aD[u]))
            {
                int z=(aDemand [v]-aS[v]);
                aRoute[u][v]=z;
                aS[v]+=z;
                aD[u]+=z;
                v++;
            }
            else
            {
                int z=(aSupply [u]-aD[u]);
                aRoute[u][v]=z;
                aS[v]+=z;
                aD[u]+=z;
                u++;
            }
        }
    }

	/**
	 * Must be set before run, which writes every line through this printer.
	 */
	public void setOutPrinter(Printer form) {
		printer = form;
	}

}
